/*
 * Defines a two-method binder interface through which a serving side hands out a binder and a
 * component name, with a stub that answers and a proxy that asks. Code 1 returns the component
 * with a presence flag so that null survives the trip, and code 2 returns the binder as a strong
 * binder. asInterface returns the in-process stub when queryLocalInterface finds one, and
 * otherwise wraps the binder in ServiceProxyProxy. If transact reports a call unhandled and
 * defaultImpl is set, the proxy returns that fallback's answer instead.
 */
package com.welrovex.chaos.host;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IServiceProxy extends IInterface {
  IBinder getIntf();

  ComponentName getComponent();

  abstract class ServiceProxyStub extends Binder implements IServiceProxy {
    /**
     * The proxy writes this as its interface token and onTransact checks it with enforceInterface,
     * so both read the same constant.
     */
    private static final String DESCRIPTOR = "com.welrovex.chaos.host.IServiceProxy";

    public ServiceProxyStub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IServiceProxy asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterface != null && iInterface instanceof IServiceProxy) ?
              (IServiceProxy)iInterface : new ServiceProxyProxy(binder);
    }

    public static IServiceProxy getDefaultImpl() {
      return ServiceProxyProxy.defaultImpl;
    }

    /**
     * Code 1 maps to getComponent and code 2 to getIntf; other codes go to Binder's own handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      try {
        if (code != 1) {
          if (code != 2) {
            // IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902)
              return super.onTransact(code, data, reply, flags);
            reply.writeString(DESCRIPTOR);
            return true;
          }
          data.enforceInterface(DESCRIPTOR);
          // The returned binder is written as a strong binder, so the proxy's readStrongBinder
          // receives a usable reference to the same object.
          IBinder iBinder = getIntf();
          reply.writeNoException();
          reply.writeStrongBinder(iBinder);
          return true;
        }
        data.enforceInterface(DESCRIPTOR);
        ComponentName componentName = getComponent();
        reply.writeNoException();
        // The 1 or 0 flag lets a null component be returned; the proxy reads it before deciding
        // whether to rebuild a ComponentName.
        if (componentName != null) {
          reply.writeInt(1);
          componentName.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        }
        return true;
      } catch (Throwable t) {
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

    private static class ServiceProxyProxy implements IServiceProxy {
      /**
       * Shared by every proxy instance; used only when the remote binder leaves a call unhandled.
       */
      public static IServiceProxy defaultImpl;

      private IBinder remote;

      ServiceProxyProxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public ComponentName getComponent() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(ServiceProxyStub.DESCRIPTOR);
            // No arguments follow the token; transact returns false only when the remote
            // onTransact did not handle code 1.
            boolean handled = this.remote.transact(1, data, reply, 0);
            if (!handled && ServiceProxyStub.getDefaultImpl() != null)
              return ServiceProxyStub.getDefaultImpl().getComponent();
            reply.readException();
            // A 0 flag means the server had no component, so the method returns null without
            // reading further.
            if (reply.readInt() != 0) {
              ComponentName componentName = ComponentName.CREATOR.createFromParcel(reply);
              return componentName;
            }
            return null;
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public IBinder getIntf() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(ServiceProxyStub.DESCRIPTOR);
            boolean handled = this.remote.transact(2, data, reply, 0);
            if (!handled && ServiceProxyStub.getDefaultImpl() != null)
              return ServiceProxyStub.getDefaultImpl().getIntf();
            reply.readException();
            // Read only after readException, because the exception marker precedes the binder in
            // the reply.
            IBinder iBinder = reply.readStrongBinder();
            return iBinder;
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }
    }
  }
}
