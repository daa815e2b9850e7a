package com.jalnoren.base

/**
 * The same interface as IDestroyable, so SingleManager destroys every Destroyable it holds.
 */
typealias Destroyable = IDestroyable
