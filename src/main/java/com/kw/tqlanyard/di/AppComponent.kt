package com.kw.tqlanyard.di

import org.koin.core.module.Module
import unnamed.networkModule

/**
 * databaseModule and viewModelsModule come from this package; networkModule is imported.
 */
val appComponent: List<Module> = listOf(databaseModule, networkModule, viewModelsModule)
