// Stand-in for the TodayStepCounter library's binder interface (common.step.StepCounterInterface):
// today's step count read through TodayStepService's binder, in or out of its process.
package common.step;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StepCounterInterface extends IInterface {

    int getCurrentStep() throws RemoteException;

    abstract class Stub extends Binder implements StepCounterInterface {

        private static final String DESCRIPTOR = "common.step.StepCounterInterface";
        private static final int TRANSACTION_getCurrentStep = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the service runs in this process, else a proxy that transacts. */
        public static StepCounterInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof StepCounterInterface) return (StepCounterInterface) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getCurrentStep) {
                data.enforceInterface(DESCRIPTOR);
                int step = getCurrentStep();
                reply.writeNoException();
                reply.writeInt(step);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements StepCounterInterface {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getCurrentStep() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCurrentStep, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
