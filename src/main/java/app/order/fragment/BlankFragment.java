/*
 * Shows the FragmentFindGoodsBinding layout and nothing more: onCreateView inflates the binding
 * and returns its root, while the other base-class hooks return layout id 0, an empty init, and a
 * null presenter and view.
 */
package app.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvitro.hiproj.android.base.BaseFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;
import app.ui.binding.FragmentFindGoodsBinding;

public class BlankFragment extends BaseFragment {
    private FragmentFindGoodsBinding binding;
    public static BlankFragment newInstance() {
        return new BlankFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated with no parent, so its root is attached by the fragment host
        // after onCreateView returns.
        binding= FragmentFindGoodsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
