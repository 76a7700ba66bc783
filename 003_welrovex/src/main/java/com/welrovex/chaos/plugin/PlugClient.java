/*
 * Carries calls into a sandboxed plugin process over Binder: the interface lists the operations,
 * the abstract stub turns incoming transactions back into method calls, and the nested proxy turns
 * method calls into outgoing transactions. A caller obtains an instance through toPlugClient,
 * which returns the local object when the binder lives in the same process and otherwise wraps it
 * in a proxy. Each proxy method writes the interface token and then its arguments in a fixed
 * order, and the matching case in onTransact reads them back in exactly that order. Every nullable
 * parcelable is preceded by a 1 or 0 presence int. When transact returns false and a default
 * implementation is set, the proxy calls that implementation instead.
 */
package com.welrovex.chaos.plugin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.welrovex.chaos.parcel.ParcelableFilter;

import java.util.List;

/**
 * 沙盒内插件进程调用支持
 */
public interface PlugClient extends IInterface {
    /**
     * 启动服务
     */
    public boolean startService(IBinder token, Intent service, Bundle extras);

    /**
     * 启动多个activity
     */
    public boolean startActivities(IBinder token, Intent[] intents, Bundle options);

    /**
     * 停止服务
     * @param service remote binder
     */
    public void stopService(IBinder service);

    /**
     * The two binders travel as strong binders and the ComponentName follows behind its own
     * presence flag; the receiving stub rewraps the first binder through toPlugClient.
     */
    public void registerClient(PlugClient service, IBinder intentFilter, ComponentName svcClass);

    /**
     * Both arguments are sent as strong binders, the first one as the client's own binder so the
     * receiver can rewrap it as a PlugClient.
     */
    public void linkClient(PlugClient service, IBinder ref);

    /**
     * cp 转发
     * @param cpInfo provider info
     */
    public IBinder acquireProvider(ProviderInfo cpInfo);


    /**
     * 检测服务是否在沙盒进程中运行
     * @param svc service cmp name
     * @return result is running return true,else return false
     */
    public boolean isServiceRunning(ComponentName svc, int pid);

    /**
     * packageName is written as a plain string between the binder and the flagged intent, so a
     * null name passes through writeString without a separate presence flag.
     */
    public void sendIntent(IBinder service,String packageName, Intent intent);

    /**
     * Carries no payload beyond the interface token.
     */
    public void stopAll();

    /**
     * Any of the three arguments may be null; each one is sent behind its own presence flag.
     */
    public void receiveService(ComponentName source, ParcelableFilter filter, Intent intent);

    /**
     * The raw List is sent with writeList and read with readArrayList, so its elements must be
     * types that Parcel can write and that the proxy's class loader can resolve.
     */
    public List getRunningServices();

    /**
     * Base class for the receiving side: subclasses supply the method bodies, and onTransact
     * dispatches each transaction code to them.
     */
    public static abstract class PlugClientStub extends Binder implements PlugClient {
        /**
         * Written first by every proxy call and checked by enforceInterface on arrival, and also
         * the key used by queryLocalInterface; if the two sides disagree on this string, every
         * call fails enforcement.
         */
        private static final String DESCRIPTOR = "com.welrovex.chaos.plugin.IPlugClient";

        public PlugClientStub() {
            // Registers this object under DESCRIPTOR so that toPlugClient, called in the same
            // process, gets it back directly and no parceling happens.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the same object for a local stub, and otherwise a new
         * proxy on every call, so two calls with one remote binder give distinct but equivalent
         * proxies.
         */
        public static PlugClient toPlugClient(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof PlugClient) {
                return (PlugClient) iin;
            }
            return new PlugClientStub.PlugClientProxy(obj);
        }

        /**
         * The value is held in a static field shared by all proxies; it stays null until something
         * assigns it, and proxies consult it only after transact returns false.
         */
        public static PlugClient getDefaultImpl() {
            return PlugClientProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query without enforceInterface, because the caller is
                // asking which interface this is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startService: {
                    // Consumes and checks the token written by writeInterfaceToken; it has to run
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0 = data.readStrongBinder();
                    Intent _arg1;
                    // A nonzero flag means the proxy wrote a full Intent next; zero means it sent
                    // null and nothing else follows for this argument.
                    if ((0 != data.readInt())) {
                        _arg1 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    boolean _result = this.startService(_arg0, _arg1, _arg2);
                    // The exception header has to be written before the result, because the
                    // proxy's readException consumes it before readInt.
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startActivities: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0 = data.readStrongBinder();
                    Intent[] _arg1;
                    // Paired with writeTypedArray, which stores the length, or -1 for a null
                    // array, and then each element behind its own flag; a null array arrives as
                    // null.
                    _arg1 = data.createTypedArray(Intent.CREATOR);
                    Bundle _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    boolean _result = this.startActivities(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder written by the proxy is read back here as null and handed to
                    // stopService as such.
                    IBinder _arg0 = data.readStrongBinder();
                    this.stopService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0 = data.readStrongBinder();
                    // Read between the binder and the intent flag, which is the order in which
                    // sendIntent on the proxy writes them.
                    String packageName = data.readString();
                    Intent _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.sendIntent(_arg0, packageName, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopAll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receiveService: {
                    data.enforceInterface(DESCRIPTOR);

                    ComponentName cmp = null;
                    // Each of the three arguments has its own flag, so any subset of them may
                    // arrive as null.
                    if ((0 != data.readInt())){
                        cmp = ComponentName.CREATOR.createFromParcel(data);
                    }

                    ParcelableFilter filter = null;
                    if ((0 != data.readInt())){
                        filter = ParcelableFilter.CREATOR.createFromParcel(data);
                    }

                    Intent intent = null;
                    if ((0 != data.readInt())){
                        intent = Intent.CREATOR.createFromParcel(data);
                    }

                    this.receiveService(cmp,filter,intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acquireProvider: {
                    data.enforceInterface(DESCRIPTOR);
                    ProviderInfo cpInfo=null;
                    if ((0 != data.readInt())) {
                        cpInfo = ProviderInfo.CREATOR.createFromParcel(data);
                    }
                    // The returned binder may be null; writeStrongBinder accepts that, and the
                    // proxy then reads null.
                    IBinder _result = this.acquireProvider(cpInfo);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_isServiceRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentName svc = null;
                    if ((0 != data.readInt())) {
                        svc = ComponentName.CREATOR.createFromParcel(data);
                    }
                    // pid is read after the flagged component, which matches the proxy writing pid
                    // last.
                    int pid = data.readInt();
                    boolean _result = this.isServiceRunning(svc, pid);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_registerClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // toPlugClient turns the binder back into an interface object, which is the
                    // local stub itself when sender and receiver share a process.
                    PlugClient _arg0 = PlugClientStub.toPlugClient(data.readStrongBinder());
                    IBinder ref = data.readStrongBinder();
                    ComponentName cmp2 = null;
                    if ((0 != data.readInt())) {
                        cmp2 = ComponentName.CREATOR.createFromParcel(data);
                    }
                    this.registerClient(_arg0,ref, cmp2 );
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_linkClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the arguments left to right, so the first readStrongBinder
                    // yields the client and the second yields ref, matching the proxy's write
                    // order.
                    this.linkClient(PlugClientStub.toPlugClient(data.readStrongBinder()), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRunningServices: {
                    data.enforceInterface(DESCRIPTOR);
                    List list = getRunningServices();
                    reply.writeNoException();
                    // Elements are written with writeList's per-value type tags, which the proxy's
                    // readArrayList decodes.
                    reply.writeList(list);
                    return true;
                }
                default: {
                    // Codes not handled here go to Binder's own handling; when that returns false
                    // for an unknown code, the calling proxy falls back to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Because the cast to T is erased, the checked exception propagates without a throws
            // clause; the RuntimeException return type lets callers write throw rethrow(e) so the
            // compiler treats that path as ending.
            throw (T) thrown;
        }

        /**
         * Client side used when the binder belongs to another process; every method marshals its
         * arguments, sends a blocking transaction and unmarshals the reply.
         */
        private static class PlugClientProxy implements PlugClient {
            /**
             * Static, so one fallback is shared by every proxy in the process.
             */
            public static PlugClient defaultImpl;
            private IBinder remote;

            PlugClientProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the wrapped binder, so passing a proxy as an argument forwards the original
             * remote object rather than a new one.
             */
            public IBinder asBinder() {
                return remote;
            }

            /**
             * 启动服务
             */
            @Override
            public boolean startService(IBinder token, Intent service, Bundle extras) {
                try {
                    // Both parcels come from the pool and are recycled in the finally block,
                    // including when the call returns early through the default implementation or
                    // throws.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeStrongBinder(token);
                        // Presence flag convention: 1 and then the object, or 0 alone for null,
                        // mirrored by the stub's readInt check.
                        if ((service != null)) {
                            _data.writeInt(1);
                            service.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        if ((extras != null)) {
                            _data.writeInt(1);
                            extras.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // A flags value of 0 makes this a two-way call that blocks until the reply
                        // parcel is filled.
                        boolean _status = remote.transact(TRANSACTION_startService, _data, _reply, 0);
                        // A false status means the remote side did not handle the code; the
                        // default implementation, if any, answers instead and the reply is not
                        // read.
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            return PlugClientStub.getDefaultImpl().startService(token, service, extras);
                        }
                        // Rethrows any exception the remote side recorded with writeNoException's
                        // counterpart, and must run before the result is read.
                        _reply.readException();
                        _result = (0 != _reply.readInt());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (RemoteException e) {
                    // The RemoteException leaves this method unchecked, since the interface
                    // methods declare no throws clause.
                    throw rethrow(e);
                }
            }

            @Override
            public boolean startActivities(IBinder token, Intent[] intents, Bundle options) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeStrongBinder(token);

                        // writeTypedArray stores the length and each element with its own flag, so
                        // a null array is sent without a separate presence int.
                        _data.writeTypedArray(intents, 0);
                        if ((options != null)) {
                            _data.writeInt(1);
                            options.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        boolean _status = remote.transact(TRANSACTION_startActivities, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            return PlugClientStub.getDefaultImpl().startActivities(token, intents, options);
                        }
                        _reply.readException();
                        _result = (0 != _reply.readInt());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public void registerClient(PlugClient service, IBinder intentFilter, ComponentName svcClass) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // For a local stub asBinder returns the stub itself; for a proxy it
                        // returns the wrapped remote binder, so the receiver can always rewrap it.
                        _data.writeStrongBinder((service != null ? service.asBinder() : null));
                        _data.writeStrongBinder(intentFilter);
                        if ((svcClass != null)) {
                            _data.writeInt(1);
                            svcClass.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        boolean _status = remote.transact(TRANSACTION_registerClient, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            // The early return still passes through the finally block, so both
                            // parcels are recycled.
                            PlugClientStub.getDefaultImpl().registerClient(service, intentFilter,svcClass);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public void linkClient(PlugClient service, IBinder ref) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Written in the same order that the stub's two readStrongBinder calls
                        // consume.
                        _data.writeStrongBinder((service != null ? service.asBinder() : null));
                        _data.writeStrongBinder(ref);
                        boolean _status = remote.transact(TRANSACTION_linkClient, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            PlugClientStub.getDefaultImpl().linkClient(service, ref);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * 停止服务
             */
            @Override
            public void stopService(IBinder cls) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // The binder alone identifies the service to stop; nothing else is sent.
                        _data.writeStrongBinder(cls);
                        boolean _status = remote.transact(TRANSACTION_stopService, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            PlugClientStub.getDefaultImpl().stopService(cls);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public IBinder acquireProvider(ProviderInfo cpInfo) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    IBinder _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // ProviderInfo is flagged like any other parcelable, and the stub passes
                        // null on when the flag is 0.
                        if ((cpInfo != null)) {
                            _data.writeInt(1);
                            cpInfo.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        boolean _status = remote.transact(TRANSACTION_acquireProvider, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            return PlugClientStub.getDefaultImpl().acquireProvider(cpInfo);
                        }
                        _reply.readException();
                        // The result may be null when the remote side found no provider binder to
                        // return.
                        _result = _reply.readStrongBinder();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            /**
             * 检测服务是否在沙盒进程中运行
             *
             * @param svc service cmp name
             * @return result    is running return true,else return false
             */
            @Override
            public boolean isServiceRunning(ComponentName svc, int pid) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        if ((svc != null)) {
                            _data.writeInt(1);
                            svc.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // pid is written after the component and read after it on the other side.
                        _data.writeInt(pid);
                        boolean _status = remote.transact(TRANSACTION_isServiceRunning, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            return PlugClientStub.getDefaultImpl().isServiceRunning(svc, pid);
                        }
                        _reply.readException();
                        _result = (0 != _reply.readInt());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public void sendIntent(IBinder service, String packageName, Intent intent) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeStrongBinder(service);
                        // writeString handles null itself, so packageName needs no presence flag.
                        _data.writeString(packageName);
                        if ((intent != null)) {
                            _data.writeInt(1);
                            intent.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        boolean _status = remote.transact(TRANSACTION_sendIntent, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            PlugClientStub.getDefaultImpl().sendIntent(service, packageName, intent);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public void stopAll() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // The request consists of nothing but the interface token.
                        boolean _status = remote.transact(TRANSACTION_stopAll, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            PlugClientStub.getDefaultImpl().stopAll();
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }


            @Override
            public void receiveService(ComponentName source, ParcelableFilter filter, Intent intent) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        if ((source != null)) {
                            _data.writeInt(1);
                            source.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        if ((filter != null)) {
                            _data.writeInt(1);
                            // ParcelableFilter's writeToParcel pairs with its CREATOR on the stub
                            // side, so the two must stay in step.
                            filter.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        if ((intent != null)) {
                            _data.writeInt(1);
                            intent.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }

                        boolean _status = remote.transact(TRANSACTION_receiveService, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            PlugClientStub.getDefaultImpl().receiveService(source, filter, intent);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public List getRunningServices() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        boolean _status = remote.transact(TRANSACTION_getRunningServices, _data, _reply, 0);
                        if (!_status && PlugClientStub.getDefaultImpl() != null) {
                            // The nested proxy can call getDefaultImpl unqualified because it is
                            // declared inside the stub.
                            return getDefaultImpl().getRunningServices();
                        }
                        _reply.readException();
                        // The list is fully built before the finally block recycles the reply, so
                        // returning from inside the try is sound.
                        return _reply.readArrayList(this.getClass().getClassLoader());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                }
            }
        }

        /**
         * Offsets 0 through 10 from FIRST_CALL_TRANSACTION, one for each method and none repeated;
         * both proxy and stub use these constants, so renumbering one breaks calls against a peer
         * built with the old numbering.
         */
        static final int TRANSACTION_startService = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopService = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerClient = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_acquireProvider = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isServiceRunning = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_sendIntent = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stopAll = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_linkClient = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getRunningServices = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_startActivities = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_receiveService = (IBinder.FIRST_CALL_TRANSACTION + 5);
    }
}
