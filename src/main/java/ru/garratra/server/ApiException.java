/*
 * A Throwable carrying an optional ErrorResponse and an arbitrary object, both set through setters
 * after construction.
 */
package ru.garratra.server;

public class ApiException extends Throwable {
    private ErrorResponse error;
    private Object object;

    public Object getObject() {
        return object;
    }

    public void setError(ErrorResponse error) {
        this.error = error;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
