/*
 * Reports photo request failures, tagged with one of five int types that lint checks through the
 * CLPMExceptionType annotation.
 */
package com.business.core.libs.photomaster;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CLPMException extends Exception {
    
    public static final int EXCEPTION_TYPE_CAMERA = 1;
    public static final int EXCEPTION_TYPE_ARGUMENT = 2;
    public static final int EXCEPTION_TYPE_PERMISSION = 3;
    public static final int EXCEPTION_TYPE_RESULT = 4;
    public static final int EXCEPTION_TYPE_OTHER = 5;
    
    @IntDef({
            EXCEPTION_TYPE_CAMERA,
            EXCEPTION_TYPE_ARGUMENT,
            EXCEPTION_TYPE_PERMISSION,
            EXCEPTION_TYPE_RESULT,
            EXCEPTION_TYPE_OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLPMExceptionType {}
    
    /**
     * Only the constructors that take a type set it. The no-argument and message-plus-cause
     * constructors leave it at 0, which matches none of the type constants.
     */
    private @CLPMException.CLPMExceptionType int type;
    
    public CLPMException() {
        super();
    }
    
    public CLPMException(@CLPMException.CLPMExceptionType int type, String detailMessage) {
        super(detailMessage);
        this.type = type;
    }
    
    public @CLPMException.CLPMExceptionType int getExceptionType() {
        return type;
    }
    
    public CLPMException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
    
    /**
     * Throwable's constructor makes the message the cause's string form.
     */
    public CLPMException(@CLPMException.CLPMExceptionType int type, Throwable throwable) {
        super(throwable);
        this.type = type;
    }
}
