/*
 * Lists the config's settings sections in a RecyclerView, one SettingsSectionViewHolder per
 * ConfigModule. Each holder gets the view model and lifecycle owner when it is created, so binding
 * only hands it the module at that position. setItems replaces the content and redraws the whole
 * list.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;

import java.util.ArrayList;
import java.util.List;

import com.velsazo.mijnstucommapp.databinding.SettingsSectionRowBinding;

/**
 * The settings sections from the config, one SettingsSectionViewHolder each.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsSectionViewHolder> {

    private final SettingsViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    /**
     * The adapter keeps its own copy of the modules, so later changes to the caller's list only
     * show after another setItems call.
     */
    private final List<ConfigModule> items = new ArrayList<>();

    public SettingsAdapter(SettingsViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<ConfigModule> modules) {
        items.clear();
        // A null list is treated as empty and leaves the settings list blank.
        if (modules != null) {
            items.addAll(modules);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SettingsSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds row views to itself.
        SettingsSectionRowBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.settings_section_row, parent, false);
        return new SettingsSectionViewHolder(binding, viewModel, lifecycleOwner);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsSectionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
