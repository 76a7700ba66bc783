/*
 * Defines a binder interface for managing download tasks and for resolving intents and binders,
 * with a stub that serves calls and a proxy that sends them from a client. asInterface returns the
 * in-process stub when the binder has one attached, and otherwise wraps the binder in
 * DownloadManagerProxy. Each proxy method writes the interface token and its arguments, calls
 * transact with a fixed code, then reads an exception marker and any result. The stub's onTransact
 * reads the same fields in the same order and calls the matching abstract method, so codes 1 to 5
 * and argument order must change on both sides together. When transact reports a call unhandled
 * and defaultImpl is set, the proxy hands the call to that fallback.
 */
package com.welrovex.chaos.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.welrovex.chaos.parcel.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

public interface IDownloadManager extends IInterface {
  /**
   * The int result and the list travel back in one reply, result first; over binder the caller's
   * list receives the entries read from that reply.
   */
  int queryTasks(int type, List<DownloadTaskInfo> taskInfoList);

  void addTask(DownloadTaskInfo info);

  void removeTask(String type);

  Intent resolveIntent(Intent intent, ComponentName component);

  IBinder resolveBinder(IBinder binder);

  abstract class DownloadManagerStub extends Binder implements IDownloadManager {
    /**
     * The proxy writes this string as the interface token and the stub checks it with
     * enforceInterface, so both ends must use this same value.
     */
    private static final String DESCRIPTOR = "com.welrovex.chaos.host.ICDownloadManager";

    public DownloadManagerStub() {
      // Registering this object lets queryLocalInterface on it return the stub itself, which is
      // how asInterface recognises an in-process caller and skips the proxy.
      attachInterface(this, DESCRIPTOR);
    }

    public static IDownloadManager asInterface(IBinder binder) {
      if (binder == null)
        return null;
      // For a binder from another process queryLocalInterface finds nothing, so the result is null
      // and a proxy is built around the raw binder.
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterface != null && iInterface instanceof IDownloadManager) ?
              (IDownloadManager)iInterface : new DownloadManagerProxy(binder);
    }

    /**
     * This is the fallback each proxy uses when transact returns false; it stays null unless some
     * code assigns DownloadManagerProxy.defaultImpl.
     */
    public static IDownloadManager getDefaultImpl() {
      return DownloadManagerProxy.defaultImpl;
    }

    /**
     * Codes map as 1 queryTasks, 2 addTask, 3 resolveIntent, 4 removeTask, 5 resolveBinder; the
     * nested checks fall through to that mapping, and other codes go to Binder's own handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      try {
        if (code != 1) {
          if (code != 2) {
            if (code != 3) {
              if (code != 4) {
                if (code != 5) {
                  // IBinder.INTERFACE_TRANSACTION
                  if (code != 1598968902)
                    return super.onTransact(code, data, reply, flags);
                  reply.writeString(DESCRIPTOR);
                  return true;
                }
                // enforceInterface checks the token the proxy wrote first, so a parcel built for a
                // different interface fails here before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                IBinder iBinder = data.readStrongBinder();
                iBinder = resolveBinder(iBinder);
                reply.writeNoException();
                reply.writeStrongBinder(iBinder);
                return true;
              }
              // No reply is written because the proxy sends removeTask one-way with no reply
              // parcel.
              data.enforceInterface(DESCRIPTOR);
              String str = data.readString();
              removeTask(str);
              return true;
            }
            data.enforceInterface(DESCRIPTOR);
            Intent intentArg;
            // A leading int marks presence: 0 means null, anything else means the object's fields
            // follow; the proxy writes 1 or 0 the same way.
            if (data.readInt() != 0) {
              intentArg = Intent.CREATOR.createFromParcel(data);
            } else {
              intentArg = null;
            }
            ComponentName componentName;
            if (data.readInt() != 0) {
              componentName = ComponentName.CREATOR.createFromParcel(data);
            } else {
              componentName = null;
            }
            Intent intent = resolveIntent(intentArg, componentName);
            reply.writeNoException();
            if (intent != null) {
              reply.writeInt(1);
              // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the intent as a return value.
              intent.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            }
            return true;
          }
          data.enforceInterface(DESCRIPTOR);
          DownloadTaskInfo taskInfo;
          if (data.readInt() != 0) {
            taskInfo = DownloadTaskInfo.CREATOR.createFromParcel(data);
          } else {
            taskInfo = null;
          }
          addTask(taskInfo);
          reply.writeNoException();
          return true;
        }
        data.enforceInterface(DESCRIPTOR);
        int type = data.readInt();
        // The server side starts from an empty list, and the proxy must read the int result before
        // the list because they are written in that order.
        ArrayList<DownloadTaskInfo> arrayList = new ArrayList<>();
        int result = queryTasks(type, arrayList);
        reply.writeNoException();
        reply.writeInt(result);
        reply.writeTypedList(arrayList);
        return true;
      } catch (Throwable t) {
        // Exceptions are rethrown rather than written into the reply, so writeNoException is
        // reached only when the call completed.
        throw sneakyThrow(t);
      }
    }

    public IBinder asBinder() {
      return this;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    private static class DownloadManagerProxy implements IDownloadManager {
      /**
       * Static and shared by every proxy instance; when set, it receives any call that the remote
       * binder reports as unhandled.
       */
      public static IDownloadManager defaultImpl;

      /**
       * All transactions go to this binder, and asBinder returns it so the proxy can be passed on
       * as the original binder.
       */
      private IBinder remote;

      DownloadManagerProxy(IBinder remote) {
        this.remote = remote;
      }

      public void addTask(DownloadTaskInfo taskInfo) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(DownloadManagerStub.DESCRIPTOR);
            if (taskInfo != null) {
              data.writeInt(1);
              taskInfo.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            // Flag 0 makes the call synchronous; transact returns false when the remote onTransact
            // reports the code unhandled, which is the only case that consults defaultImpl.
            boolean handled = this.remote.transact(2, data, reply, 0);
            if (!handled && DownloadManagerStub.getDefaultImpl() != null) {
              DownloadManagerStub.getDefaultImpl().addTask(taskInfo);
              return;
            }
            // readException rethrows an exception the stub recorded, and must run before any
            // result is read since the marker comes first in the reply.
            reply.readException();
          } finally {
            // Both parcels are recycled in finally, so the early return through defaultImpl also
            // releases them.
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public IBinder resolveBinder(IBinder binder) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(DownloadManagerStub.DESCRIPTOR);
            data.writeStrongBinder(binder);
            boolean handled = this.remote.transact(5, data, reply, 0);
            if (!handled && DownloadManagerStub.getDefaultImpl() != null)
              return DownloadManagerStub.getDefaultImpl().resolveBinder(binder);
            reply.readException();
            return reply.readStrongBinder();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public Intent resolveIntent(Intent intentArg, ComponentName componentName) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            Intent intent;
            data.writeInterfaceToken(DownloadManagerStub.DESCRIPTOR);
            if (intentArg != null) {
              data.writeInt(1);
              intentArg.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            if (componentName != null) {
              data.writeInt(1);
              componentName.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            boolean handled = this.remote.transact(3, data, reply, 0);
            if (!handled && DownloadManagerStub.getDefaultImpl() != null)
              return DownloadManagerStub.getDefaultImpl().resolveIntent(intentArg, componentName);
            reply.readException();
            // This reads the presence flag the stub wrote before the intent; 0 yields null without
            // touching further data.
            if (reply.readInt() != 0) {
              intent = Intent.CREATOR.createFromParcel(reply);
            } else {
              intent = null;
            }
            return intent;
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public int queryTasks(int type, List<DownloadTaskInfo> taskInfoList) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(DownloadManagerStub.DESCRIPTOR);
            data.writeInt(type);
            boolean handled = this.remote.transact(1, data, reply, 0);
            if (!handled && DownloadManagerStub.getDefaultImpl() != null)
              return DownloadManagerStub.getDefaultImpl().queryTasks(type, taskInfoList);
            reply.readException();
            int result = reply.readInt();
            // readTypedList fills the caller's taskInfoList from the reply, read after the result
            // int to match the stub's write order.
            reply.readTypedList(taskInfoList, DownloadTaskInfo.CREATOR);
            return result;
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public void removeTask(String type) {
        try {
          Parcel data = Parcel.obtain();
          try {
            data.writeInterfaceToken(DownloadManagerStub.DESCRIPTOR);
            data.writeString(type);
            // One-way call: no reply parcel.
            boolean handled = this.remote.transact(4, data, null, 1);
            // Being one-way, nothing is read back, so a failure inside the server's removeTask
            // does not reach this caller.
            if (!handled && DownloadManagerStub.getDefaultImpl() != null) {
              DownloadManagerStub.getDefaultImpl().removeTask(type);
            }
          } finally {
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }
    }
  }
}
