package com.velsazo.mijnstucommapp.ui.screens.studyprogress.common

/** The parts of a programme card that are read out on their own. */
enum class ContentDescriptionType { DROP_DOWN, AVERAGE_RESULT, ACCOMPLISHED_PERCENTAGE, ACHIEVED_ECS }
