package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.util.ViewUtils
import com.velsazo.deltion.BR
import java.lang.reflect.ParameterizedType

/**
 * A screen of a [BaseNavActivity]: inflates [getLayoutId] through data binding, creates the view
 * model (type argument V) from [createViewModelProvider], binds it as variable 62 and hands the
 * view model's navigation and message events to the hosting activity.
 *
 * The layout hook is the function `getLayoutId()` (or `getLayoutResId()`); the view model owner
 * hook is `createViewModelProvider()`.
 */
abstract class BaseFragment<B : ViewDataBinding, V : NavigationViewModel> : Fragment() {
    @JvmField val logTag: String = javaClass.simpleName
    @JvmField val TAG: String = logTag
    protected lateinit var binding: B
    protected lateinit var viewModel: V

    protected open fun getLayoutId(): Int = getLayoutResId()

    protected open fun getLayoutResId(): Int = 0

    protected open fun createViewModelProvider(): ViewModelProvider = ViewModelProvider(this)

    open fun scrollToTop() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = createViewModelProvider().get(viewModelClass(javaClass))
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents(viewModel, viewLifecycleOwner, this)
    }

    fun showMessage(messageResId: Int?) {
        if (messageResId != null) ViewUtils.showToast(requireContext(), getString(messageResId))
    }

    protected fun navigateTo(navigationEvent: Bundle) {
        (activity as? BaseNavActivity<*, *>)?.navigateTo(navigationEvent)
    }

    companion object {
        /** The second type argument of the nearest generic superclass (the view model type). */
        @Suppress("UNCHECKED_CAST")
        internal fun <V> viewModelClass(type: Class<*>): Class<V> {
            var t: Class<*> = type
            while (t.genericSuperclass !is ParameterizedType) t = t.superclass
            return (t.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<V>
        }

        /** Hands a fragment's view model events to its activity, as the activity does for its own. */
        internal fun observeNavigationEvents(vm: NavigationViewModel, owner: LifecycleOwner, fragment: Fragment) {
            val host = { fragment.activity as? BaseNavActivity<*, *> }
            vm.tabSelection.observe(owner) { host()?.showMessageFromResource(it) }
            vm.screenBundleEvents.observe(owner) { host()?.navigateTo(it) }
            vm.runnableEvents.observe(owner) { r -> fragment.activity?.let { app.util.LogoutHelper().logout(r, it) } }
            // Posted: a navigation the view model posts right after going back still reaches this fragment's observer.
            vm.backEvents.observe(owner) { android.os.Handler(android.os.Looper.getMainLooper()).post { host()?.navigateUpOrFinish() } }
            vm.splashEvents.observe(owner) { fragment.activity?.finish() }
            vm.navigateEvents.observe(owner) { p -> host()?.navigateToNotificationDestination(kotlin.Pair(p.first, p.second ?: Bundle())) }
        }
    }
}
