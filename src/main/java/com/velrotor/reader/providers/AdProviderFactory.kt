package com.velrotor.reader.providers

/**
 * The ad SDKs are optional parts of a build: each provider is looked up by name and throws
 * ClassNotFoundException when its SDK is not built in.
 */
object AdProviderFactory {

    @JvmStatic
    fun getCxenseProvider() = provider("CxenseProvider")

    @JvmStatic
    fun getAdtechProvider() = provider("AdtechProvider")

    /**
     * Each call makes a new instance through the no-argument constructor; without one it throws
     * NoSuchMethodException.
     */
    private fun provider(name: String): Any =
        Class.forName("com.velrotor.reader.providers.$name").getDeclaredConstructor().newInstance()
}
