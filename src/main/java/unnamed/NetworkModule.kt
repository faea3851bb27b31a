package unnamed

import org.koin.dsl.module

/**
 * Nothing is injected from the network layer yet.
 */
val networkModule = module { }
