/*
 * Retrofit endpoints for buying train tickets, each returning an RxJava Single that emits one
 * decoded response or an error: a fare lookup, a payment init that posts a request body, and two
 * reads of payment status.
 */
package ru.garratra.ui.cppk_payment.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.garratra.ui.cppk_payment.data.model.dto.CppkInfoModelDTO
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentRequestBody
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentResponseDataDTO
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentStatusResponseDTO

interface CppkPaymentApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so number and isExpress are
     * optional filters.
     */
    @GET("train-ticket/fare")
    fun getCppkInfoByDate(
        @Query("date") date: String,
        @Query("from") fromId: String,
        @Query("to") toId: String,
        @Query("number") number: String?,
        @Query("isExpress") isExpress: Int?
    ): Single<CppkInfoModelDTO>

    @POST("train-ticket/payment/init")
    fun getCppkPaymentData(
        @Body cppkPaymentRequestBody: CppkPaymentRequestBody
    ): Single<CppkPaymentResponseDataDTO>

    @GET("train-ticket/callback/payment/{id}")
    fun getTicketPaymentStatus(@Path("id") id: String): Single<CppkPaymentStatusResponseDTO>

    /**
     * The caller supplies the whole URL, and the response decodes into the same status DTO as the
     * id-based path.
     */
    @GET
    fun getPaymentCppkStatus(@Url url: String): Single<CppkPaymentStatusResponseDTO>
}
