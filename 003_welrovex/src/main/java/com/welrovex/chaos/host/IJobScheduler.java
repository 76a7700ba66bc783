/*
 * Defines a binder interface for job operations (scheduling, enqueueing, cancelling and querying
 * jobs and their state) with a stub for the serving side and a proxy for callers. asInterface
 * returns the in-process stub when queryLocalInterface finds one, and otherwise wraps the binder
 * in JobSchedulerProxy. Each proxy method writes the interface token and its arguments, calls
 * transact with a code from 1 to 10, then reads the exception marker and any result; onTransact
 * reads those fields in the same order and calls the matching abstract method. All ten proxy calls
 * use flag 0, so they are synchronous. When transact reports a call unhandled and defaultImpl is
 * set, the proxy forwards the call to that fallback.
 */
package com.welrovex.chaos.host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.PersistableBundle;

import java.util.List;

public interface IJobScheduler extends IInterface {
  void cancelAllJobs();

  /**
   * Arguments go over the wire as owner, jobId, pkg, then a presence flag and the bundle; the stub
   * reads them back in that order and returns the int unchanged.
   */
  int enqueueJob(String owner, int jobId, String pkg, PersistableBundle bundle);

  int getJobState(String owner, int jobId);

  void cancelJobsByTag(String owner);

  /**
   * A null JobInfo is carried as a 0 presence flag in the reply, so callers over binder can
   * receive null.
   */
  JobInfo getPendingJob(String owner, int jobId);

  List<JobInfo> getPendingJobs(String owner);

  int enqueueWork(JobInfo job, JobWorkItem item);

  void scheduleJob(JobInfo job);

  void cancelJob(int jobId);

  void clearJobs();

  abstract class JobSchedulerStub extends Binder implements IJobScheduler {
    /**
     * Both the token written by the proxy and the check in onTransact use this value, so they stay
     * in agreement.
     */
    private static final String DESCRIPTOR = "com.welrovex.chaos.host.ICJobScheduler";

    public JobSchedulerStub() {
      // Attaching this interface lets queryLocalInterface return the stub for in-process callers.
      attachInterface(this, DESCRIPTOR);
    }

    public static IJobScheduler asInterface(IBinder binder) {
      if (binder == null)
        return null;
      // A remote binder yields no local interface, so the proxy path is taken.
      IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterface != null && iInterface instanceof IJobScheduler) ?
              (IJobScheduler)iInterface : new JobSchedulerProxy(binder);
    }

    /**
     * The fallback for proxies whose transact returns false; null unless
     * JobSchedulerProxy.defaultImpl is assigned.
     */
    public static IJobScheduler getDefaultImpl() {
      return JobSchedulerProxy.defaultImpl;
    }

    /**
     * Codes map as 1 cancelAllJobs, 2 enqueueJob, 3 getJobState, 4 cancelJobsByTag, 5
     * getPendingJob, 6 getPendingJobs, 7 enqueueWork, 8 scheduleJob, 9 cancelJob, 10 clearJobs;
     * unknown codes go to Binder's own handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      try {
        // IBinder.INTERFACE_TRANSACTION
        if (code != 1598968902)
          switch (code) {
            default:
              return super.onTransact(code, data, reply, flags);
            case 10:
              data.enforceInterface(DESCRIPTOR);
              clearJobs();
              reply.writeNoException();
              return true;
            case 9:
              data.enforceInterface(DESCRIPTOR);
              // The job id is the only argument, so it is read straight into the call.
              cancelJob(data.readInt());
              reply.writeNoException();
              return true;
            case 8: {
              data.enforceInterface(DESCRIPTOR);
              JobInfo jobInfo;
              // Presence flag: 0 passes null to scheduleJob, otherwise the JobInfo is rebuilt from
              // the following data.
              if (data.readInt() != 0) {
                jobInfo = JobInfo.CREATOR.createFromParcel(data);
              } else {
                jobInfo = null;
              }
              scheduleJob(jobInfo);
              reply.writeNoException();
              return true;
            }
            case 7: {
              data.enforceInterface(DESCRIPTOR);
              JobInfo jobInfo;
              if (data.readInt() != 0) {
                jobInfo = JobInfo.CREATOR.createFromParcel(data);
              } else {
                jobInfo = null;
              }
              JobWorkItem jobWorkItem;
              // The work item's flag and data come after the job's, matching the order enqueueWork
              // in the proxy writes them; swapping either side would misread both objects.
              if (data.readInt() != 0) {
                jobWorkItem = JobWorkItem.CREATOR.createFromParcel(data);
              } else {
                jobWorkItem = null;
              }
              int result = enqueueWork(jobInfo, jobWorkItem);
              reply.writeNoException();
              reply.writeInt(result);
              return true;
            }
            case 6: {
              data.enforceInterface(DESCRIPTOR);
              // writeTypedList records a null list as a length of -1, which createTypedArrayList
              // on the proxy side turns back into null.
              List<JobInfo> jobs = getPendingJobs(data.readString());
              reply.writeNoException();
              reply.writeTypedList(jobs);
              return true;
            }
            case 5: {
              data.enforceInterface(DESCRIPTOR);
              String owner = data.readString();
              int jobId = data.readInt();
              JobInfo jobInfo = getPendingJob(owner, jobId);
              reply.writeNoException();
              if (jobInfo != null) {
                reply.writeInt(1);
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the JobInfo as a return value.
                jobInfo.writeToParcel(reply, 1);
              } else {
                reply.writeInt(0);
              }
              return true;
            }
            case 4:
              data.enforceInterface(DESCRIPTOR);
              cancelJobsByTag(data.readString());
              reply.writeNoException();
              return true;
            case 3: {
              data.enforceInterface(DESCRIPTOR);
              String owner = data.readString();
              int jobId = data.readInt();
              // Owner must be read before jobId because the proxy writes the string first.
              int result = getJobState(owner, jobId);
              reply.writeNoException();
              reply.writeInt(result);
              return true;
            }
            case 2: {
              data.enforceInterface(DESCRIPTOR);
              String owner = data.readString();
              int jobId = data.readInt();
              String pkg = data.readString();
              PersistableBundle bundle;
              // The bundle follows owner, jobId and pkg, preceded by its own presence flag.
              if (data.readInt() != 0) {
                bundle = PersistableBundle.CREATOR.createFromParcel(data);
              } else {
                bundle = null;
              }
              int result = enqueueJob(owner, jobId, pkg, bundle);
              reply.writeNoException();
              reply.writeInt(result);
              return true;
            }
            case 1:
              data.enforceInterface(DESCRIPTOR);
              cancelAllJobs();
              reply.writeNoException();
              return true;
          }
        // Reached only for INTERFACE_TRANSACTION, where the reply carries the descriptor so a
        // caller can learn which interface this binder serves.
        reply.writeString(DESCRIPTOR);
        return true;
      } catch (Throwable t) {
        // Exceptions leave onTransact unchanged instead of being written to the reply, so
        // writeNoException is reached only on success.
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

    private static class JobSchedulerProxy implements IJobScheduler {
      /**
       * Shared by every proxy instance; when set, it receives calls the remote binder reports as
       * unhandled.
       */
      public static IJobScheduler defaultImpl;

      /**
       * Every transaction targets this binder, and asBinder hands it back unchanged.
       */
      private IBinder remote;

      JobSchedulerProxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public void cancelAllJobs() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            // cancelAllJobs sends only the interface token; transact returns false only when the
            // remote onTransact leaves the code unhandled.
            boolean handled = this.remote.transact(1, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null) {
              JobSchedulerStub.getDefaultImpl().cancelAllJobs();
              return;
            }
            // readException rethrows any exception the stub recorded; without it the call would
            // appear to succeed.
            reply.readException();
          } finally {
            // Recycling in finally releases both parcels on every exit, including the early return
            // through defaultImpl.
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public void cancelJob(int jobId) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            data.writeInt(jobId);
            boolean handled = this.remote.transact(9, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null) {
              JobSchedulerStub.getDefaultImpl().cancelJob(jobId);
              return;
            }
            reply.readException();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public void cancelJobsByTag(String owner) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            data.writeString(owner);
            boolean handled = this.remote.transact(4, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null) {
              JobSchedulerStub.getDefaultImpl().cancelJobsByTag(owner);
              return;
            }
            reply.readException();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public void clearJobs() {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            boolean handled = this.remote.transact(10, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null) {
              JobSchedulerStub.getDefaultImpl().clearJobs();
              return;
            }
            reply.readException();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public int enqueueJob(String owner, int jobId, String pkg, PersistableBundle bundle) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            data.writeString(owner);
            data.writeInt(jobId);
            data.writeString(pkg);
            if (bundle != null) {
              data.writeInt(1);
              bundle.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            // Code 2 selects enqueueJob in the stub's switch; the result int is read only after
            // the exception marker.
            boolean handled = this.remote.transact(2, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null)
              return JobSchedulerStub.getDefaultImpl().enqueueJob(owner, jobId, pkg, bundle);
            reply.readException();
            // The int comes from the reply exactly as the stub wrote it after writeNoException.
            return reply.readInt();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public int enqueueWork(JobInfo job, JobWorkItem item) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            if (job != null) {
              data.writeInt(1);
              job.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            if (item != null) {
              data.writeInt(1);
              item.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            // Code 7 is enqueueWork; both objects were written with presence flags, so either may
            // be null on arrival.
            boolean handled = this.remote.transact(7, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null)
              return JobSchedulerStub.getDefaultImpl().enqueueWork(job, item);
            reply.readException();
            int result = reply.readInt();
            return result;
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public JobInfo getPendingJob(String owner, int jobId) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            data.writeString(owner);
            data.writeInt(jobId);
            // Code 5 asks for one pending job identified by owner and jobId, written in that
            // order.
            boolean handled = this.remote.transact(5, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null)
              return JobSchedulerStub.getDefaultImpl().getPendingJob(owner, jobId);
            reply.readException();
            JobInfo jobInfo;
            // A 0 flag means the stub had no JobInfo to return, so null comes back without reading
            // further.
            if (reply.readInt() != 0) {
              jobInfo = JobInfo.CREATOR.createFromParcel(reply);
            } else {
              jobInfo = null;
            }
            return jobInfo;
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public int getJobState(String owner, int jobId) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            data.writeString(owner);
            data.writeInt(jobId);
            // Code 3 returns the job's state as a plain int written after the exception marker.
            boolean handled = this.remote.transact(3, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null)
              return JobSchedulerStub.getDefaultImpl().getJobState(owner, jobId);
            reply.readException();
            return reply.readInt();
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public List<JobInfo> getPendingJobs(String owner) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            data.writeString(owner);
            boolean handled = this.remote.transact(6, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null)
              return JobSchedulerStub.getDefaultImpl().getPendingJobs(owner);
            reply.readException();
            // createTypedArrayList builds a new list from the reply rather than filling one
            // supplied by the caller.
            return reply.createTypedArrayList(JobInfo.CREATOR);
          } finally {
            reply.recycle();
            data.recycle();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      public void scheduleJob(JobInfo job) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken(JobSchedulerStub.DESCRIPTOR);
            if (job != null) {
              data.writeInt(1);
              job.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }
            // Code 8 is scheduleJob; nothing is read back beyond the exception marker.
            boolean handled = this.remote.transact(8, data, reply, 0);
            if (!handled && JobSchedulerStub.getDefaultImpl() != null) {
              JobSchedulerStub.getDefaultImpl().scheduleJob(job);
              return;
            }
            reply.readException();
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
