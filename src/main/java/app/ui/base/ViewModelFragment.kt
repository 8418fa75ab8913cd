package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.velsazo.deltion.BR

/** The dialog form of [BaseFragment]: same layout hook, view model and event handling. */
abstract class ViewModelFragment<B : ViewDataBinding, V : NavigationViewModel> : DialogFragment() {
    @JvmField val logTag: String = javaClass.simpleName
    protected lateinit var binding: B
    protected lateinit var viewModel: V

    protected open fun getLayoutId(): Int = getLayoutResId()

    protected open fun getLayoutResId(): Int = 0

    protected open fun createViewModelProvider(): ViewModelProvider = ViewModelProvider(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = createViewModelProvider().get(BaseFragment.viewModelClass(javaClass))
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.observeNavigationEvents(viewModel, viewLifecycleOwner, this)
    }
}
