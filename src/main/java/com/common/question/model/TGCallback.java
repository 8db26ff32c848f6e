package com.common.question.model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that drops the Call argument: subclasses get only the response or the error.
 */
public abstract class TGCallback<T> implements Callback<T> {

	@Override
	public final void onResponse(Call<T> call, Response<T> response) {
		onResponse(response);
	}

	@Override
	public final void onFailure(Call<T> call, Throwable t) {
		onFailure(t);
	}

	public abstract void onResponse(Response<T> response);

	public abstract void onFailure(Throwable t);
}
