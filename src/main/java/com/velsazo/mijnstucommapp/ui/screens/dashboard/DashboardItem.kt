package com.velsazo.mijnstucommapp.ui.screens.dashboard

/** A row of the dashboard list. */
interface DashboardItem
