/*
 * Declares the wallet service endpoints: reading a wallet, paging purchased cards and journal
 * entries, fetching a single journal record in two response shapes, topping up with a card, and
 * getting a verify code. Identifiers mostly fill URL path segments. Only the card password is
 * form-encoded into a request body.
 */
package com.obvorio.common.http;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvorio.model.EwuCardRechargeResult;
import com.obvorio.model.JournalSingleResult;
import com.obvorio.model.TopUpByCardResult;
import com.obvorio.model.VerifyCodeResult;
import com.obvorio.model.WalletAccount;
import com.obvorio.model.WalletCardResult;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface WalletApiService {

    @GET("yiwucoin-yiwu-service/wallet/{account}")
    Observable<WalletAccount> getWallet(@Path("account") @NonNull String account);

    /**
     * pageNo arrives as a string and pageSize as an int, and both are written as text into the
     * path.
     */
    @GET("yiwucoin-yiwu-service/card/query/{status}/purchasedBy/{purchasedBy}/{pageNo}/{pageSize}")
    Observable<WalletCardResult> queryCards(@Path("status") @NonNull String status,
            @Path("purchasedBy") @NonNull String purchasedBy,
            @Path("pageNo") @NonNull String pageNo,
            @Path("pageSize") @NonNull int pageSize);

    @GET("yiwucoin-yiwu-service/wallet/journal/querysingle/{account}/{sequenceId}/{type}")
    Observable<EwuCardRechargeResult> querySingleJournal(@Path("account") @NonNull String account,
            @Path("sequenceId") @NonNull String sequenceId,
            @Path("type") @NonNull String type);

    /**
     * Each transfer type in the list is sent as its own types parameter, and paging uses
     * pageNumber and pageSize query values rather than path segments.
     */
    @GET("yiwucoin-yiwu-service/wallet/journal")
    Observable<EwuCardRechargeResult> queryJournal(@Query("account") @NonNull String acccount,
                              @Query("types")@NonNull ArrayList<String> transferTypes,
                              @Query("pageNumber")@IntRange(from = 0) int pageNo,
                              @Query("pageSize")@IntRange(from = 1) int pageSize);

    /**
     * verifyFlag is sent as true or false, and a null verifyCode is omitted, so the URL then
     * carries only account, cardId and the flag.
     */
    @FormUrlEncoded
    @POST("yiwucoin-yiwu-service/wallet/topUpByCard")
    Observable<TopUpByCardResult> topUpByCard(@Query("account") @NonNull String account,
            @Query("cardId") @NonNull String cardId,
            @Field("cardPsw") @NonNull String cardPsw,
            @Query("verifyFlag") boolean verifyFlag,
            @Query("verifyCode") @Nullable String verifyCode);

    @GET("yiwucoin-yiwu-service/card/verifyCode")
    Observable<VerifyCodeResult> getVerifyCode();

    @GET("yiwucoin-yiwu-service/wallet/journal/querysingle/{account}/{sequenceId}/{type}")
    Observable<JournalSingleResult> querySingleJournalDetail(@Path("account") @NonNull String account,
                                                            @Path("type") @NonNull String type,
                                                            @Path("sequenceId") @NonNull String sequenceId);

}
