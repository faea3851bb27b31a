package com.kw.tqlanyard.di

import org.koin.dsl.module

/**
 * Nothing is injected from the network layer yet.
 */
val networkModule = module { }
