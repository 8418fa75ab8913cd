/*
 * Binds one settings section row: the section's module and title, plus a nested list of that
 * module's child modules. The constructor wires the view model and lifecycle owner into the row
 * binding and creates the nested adapter once. bind reuses that adapter by casting getAdapter
 * back, so each rebind only swaps the items.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BindingListAdapter;

import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;

import com.velsazo.mijnstucommapp.databinding.SettingsSectionRowBinding;

public class SettingsSectionViewHolder extends RecyclerView.ViewHolder {

    private final SettingsSectionRowBinding binding;
    private final SettingsViewModel viewModel;

    public SettingsSectionViewHolder(SettingsSectionRowBinding binding,
                                    SettingsViewModel viewModel,
                                    LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());
        this.viewModel = viewModel;
        this.binding = binding;

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);

        BindingListAdapter<ConfigModule> adapter = new BindingListAdapter<>(R.layout.settings_section_row);
        // 62 is the data binding variable id the view model is bound to
        adapter.setVariable(BR.viewModel, viewModel);
        binding.sectionItemsList.setAdapter(adapter);
        binding.sectionItemsList.setNestedScrollingEnabled(false);
    }

    @SuppressWarnings("unchecked")
    public void bind(ConfigModule module) {
        updateContentDescription(module);
        binding.setModule(module);
        // Applies the new module at once rather than on the next frame, so a recycled row does not
        // briefly show the previous module.
        binding.executePendingBindings();

        if (binding.sectionItemsList.getAdapter() != null && module != null) {
            BindingListAdapter<ConfigModule> adapter =
                    (BindingListAdapter<ConfigModule>) binding.sectionItemsList.getAdapter();
            adapter.setItems(module.modules());
        }
    }

    /**
     * Only the about and dark mode section titles get a content description. For an empty module
     * getModuleStringResId returns 0, which gives an empty description instead of a resource
     * lookup.
     */
    public void updateContentDescription(ConfigModule module) {
        boolean isSectionTitle = module.name().equals("section_about") ||
                module.name().equals("section_dark_mode");

        if (isSectionTitle) {
            int stringResId = viewModel.getModuleStringResId(module);
            String description = stringResId == 0 ? "" :
                    itemView.getContext().getString(stringResId);
            binding.sectionTitle.setContentDescription(description);
        }
    }
}
