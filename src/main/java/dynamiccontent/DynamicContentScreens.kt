/*
 * Two screens share the dynamic content fragment and view model. They differ only in the module
 * key they write into the view model's moduleKey LiveData when their views are set up.
 */
package dynamiccontent

import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel
import com.velsazo.mijnstucommapp.databinding.DynamicContentFragmentBinding2

/** The customer's information pages (menu module "customer_dynamic_content"). */
class CustomerDynamicContentFragment : DynamicContentFragment<DynamicContentFragmentBinding2, DynamicContentViewModel>() {
    override fun initViews() {
        viewModel.moduleKey.value = "customer_dynamic_content"
    }
}

/** The education pages (menu module "education"). */
class EducationDynamicContentFragment : DynamicContentFragment<DynamicContentFragmentBinding2, DynamicContentViewModel>() {
    override fun initViews() {
        viewModel.moduleKey.value = "education"
    }
}
