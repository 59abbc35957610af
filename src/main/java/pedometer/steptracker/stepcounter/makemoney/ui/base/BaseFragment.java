/*
 * Base fragment that runs initData once, as soon as the view exists and the fragment is resumed,
 * whichever of the two happens last. It also calls onVisible on every resume. onCreateView and
 * onResume each check the other's flag, so initData runs exactly once whichever of the two
 * callbacks comes second.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    public Unbinder unbinder;

    /**
     * Cleared after initData runs, and nothing here sets it back to true, so a view recreated
     * after onDestroyView does not rerun initData.
     */
    public boolean initPending = true;
    public boolean viewCreated = false;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        if (initPending && resumed) {
            initData();
            initPending = false;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (initPending && viewCreated) {
            initData();
            initPending = false;
        }
        // Runs on every resume, and after initData on the first resume at which the view exists.
        onVisible();
    }

    public abstract int getLayoutId();

    public void initData() { }

    public void onVisible() { }

}
