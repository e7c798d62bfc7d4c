/*
 * Exposes a UserLoginModel as UserContract.Model for injection. get() pulls the model from its
 * provider, passes it through UserLoginModule.provideUserLoginModel and rejects a null result. In
 * DaggerUserLoginComponent the provider passed in is memoized, so there every call yields one
 * model.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.UserLoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserLoginContractModelFactory implements Factory<UserContract.Model> {

    private final UserLoginModule module;

    /**
     * Supplies the concrete login model each time get() runs.
     */
    private final Provider<UserLoginModel> provider;

    private UserLoginContractModelFactory(UserLoginModule module, Provider<UserLoginModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public UserContract.Model get() {
        // Fetches the model from the provider on every call and exposes it as the contract type.
        // Caching, if any, belongs to the provider given to create.
        return Preconditions.checkNotNull(
                UserLoginModule.provideUserLoginModel(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only construction path; module and provider are stored as given.
     */
    public static UserLoginContractModelFactory create(UserLoginModule module,
                                               Provider<UserLoginModel> provider) {
        return new UserLoginContractModelFactory(module, provider);
    }
}
