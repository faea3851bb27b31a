/*
 * Collects the database, network and view-model modules into one list for Koin.
 */
package com.kw.tqlanyard.di

import org.koin.core.module.Module

val appComponent: List<Module> = listOf(databaseModule, networkModule, viewModelsModule)
