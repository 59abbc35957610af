// Stand-in for the TodayStepCounter library's binder interface (common.step.StepCounterInterface):
// today's step count read through TodayStepService's binder, in the app's own process.
package common.step;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface StepCounterInterface extends IInterface {

    int getCurrentStep() throws RemoteException;

    abstract class Stub extends Binder implements StepCounterInterface {

        private static final String DESCRIPTOR = "common.step.StepCounterInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's own object: it runs in the app's process. */
        public static StepCounterInterface asInterface(IBinder binder) {
            // A binder from another process gives null here, unlike an AIDL-generated Stub, which
            // wraps it in a proxy.
            return binder == null ? null : (StepCounterInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    }
}
