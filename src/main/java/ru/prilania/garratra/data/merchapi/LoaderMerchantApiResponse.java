package ru.prilania.garratra.data.merchapi;

/**
 * What a MerchantAPI loader delivers: the result, the exception, or both when a cached result is
 * marked with the exception that made the loader fall back to it.
 */
public class LoaderMerchantApiResponse<T> {
    private T result;
    private Exception exception;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
