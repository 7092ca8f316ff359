/*
 * Base for Binder client proxies that wrap a remote IBinder and its interface descriptor. A caller
 * gets a data parcel from obtainData, which already carries the interface token, writes its
 * arguments, then passes the parcel to a transact helper, and every helper recycles it.
 * transactForReply and transactForResult hand back the reply parcel, which the caller must read
 * and then recycle. transactAndCheck recycles both parcels. A remote exception written into the
 * reply is thrown again by readException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderProxy implements IInterface {

    /**
     * variant only picks a switch branch in asBinder and obtainData, and every branch does the
     * same thing.
     */
    public final int variant;

    public final IBinder remote;

    public final String descriptor;

    public BinderProxy(IBinder iBinder, String str, int i) {
        this.variant = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.variant) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public Parcel obtainData() {
        int i = this.variant;
        String str = this.descriptor;
        switch (i) {
            case 0:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(str);
                return obtain;
            case 1:
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(str);
                return obtain2;
            default:
                Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(str);
                return obtain3;
        }
    }

    public Parcel transactForReply(Parcel parcel, int code) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, obtain, 0);
                // When readException throws a runtime exception, the reply is recycled before the
                // exception goes on, so a reply is returned only after a clean transaction.
                obtain.readException();
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return obtain;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Parcel transactForResult(Parcel parcel, int code) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, obtain, 0);
                obtain.readException();
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return obtain;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void transactAndCheck(Parcel parcel, int code) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable, including checked ones such as RemoteException from transact, without
     * declaring it, by casting to an inferred type parameter. The return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
