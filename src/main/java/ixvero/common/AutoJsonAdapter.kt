package ixvero.common

/** The class is read and written by its generated <Class>_JsonDescriptor (see GeneratedJsonAdapterFactory). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoJsonAdapter
