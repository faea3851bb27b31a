package com.kw.tqlanyard.di

import org.koin.core.module.Module
import unnamed.networkModule

val appComponent: List<Module> = listOf(databaseModule, networkModule, viewModelsModule)
