package com.business.core.libs.architecture.repo

/**
 * decs: an instance of this class represents the result of execution of some operation.
 * It holds the execution status either as a success [value] or as a [failure] with
 * an exception attached.
 */
@Suppress("UNCHECKED_CAST")
class ResultData<out T>(@PublishedApi internal val value : Any?) {

    /**
     * Any value that is a Failure counts as failure; only failure() wraps one, since Failure is
     * internal.
     */
    val isSuccess: Boolean get() = value !is Failure

    val isFailure: Boolean get() = value is Failure

    /**
     * A null success value also returns null, so null alone does not mean failure.
     */
    fun getOrNull(): T? = if (isFailure) null else value as T

    fun exceptionOrNull(): Throwable? = when(value) {
        is Failure -> value.exception
        else -> null
    }

    internal class Failure(
        @JvmField
        val exception: Throwable
    ){
        /**
         * Two failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object{
        inline fun <T> success(value : T) : ResultData<T> {
            return ResultData(value)
        }
        inline fun <T> failure(exception : Throwable) : ResultData<T>{
            return  ResultData(createFailure(exception))
        }
    }

}
