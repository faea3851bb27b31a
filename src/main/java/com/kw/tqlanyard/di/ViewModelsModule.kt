/*
 * Declares a Koin module that tells Koin how to build six view models, so screens can receive them
 * by injection; five of them get one constructor argument from the Koin graph.
 */
package com.kw.tqlanyard.di

import com.kw.tqlanyard.activity.device.viewmodel.DeviceInfoViewModel
import com.kw.tqlanyard.activity.family.viewmodel.FamilyViewModel
import com.kw.tqlanyard.activity.heath.viewmodel.HeathViewModel
import com.kw.tqlanyard.activity.heath.viewmodel.OxygenViewModel
import com.kw.tqlanyard.activity.lldesign.viewmodel.CustomizeViewModel
import com.kw.tqlanyard.activity.login.LoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelsModule = module {
    // Each get() looks up the argument by its parameter type in the loaded modules; if no
    // definition matches, the lookup fails when the view model is first requested.
    viewModel { DeviceInfoViewModel(get()) }
    viewModel { CustomizeViewModel(get()) }
    viewModel { FamilyViewModel(get()) }
    viewModel { HeathViewModel(get()) }
    viewModel { OxygenViewModel(get()) }
    // Built with no arguments, so no lookup happens here.
    viewModel { LoginViewModel() }
}
