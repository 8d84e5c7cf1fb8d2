/*
 * Constructs AuthenticateManager objects from five providers: the authentication API, the kiosk
 * repository, the navigator, user preferences and app resources. The constructor and create both
 * only keep the providers. Each time get is called, it resolves all five left to right and passes
 * them to a new AuthenticateManager.
 */
package com.velrotor.reader.base.authenticate;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticateManager_Factory implements Factory<AuthenticateManager> {
  /**
   * AuthenticateApi needs no import because it lives in this same package.
   */
  private final Provider<AuthenticateApi> authenticateApiProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AppResources> appResourcesProvider;

  public AuthenticateManager_Factory(Provider<AuthenticateApi> authenticateApiProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<AppResources> appResourcesProvider) {
    this.authenticateApiProvider = authenticateApiProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public AuthenticateManager get() {
    // No instance is cached here, so a single shared manager, such as one that
    // AudioPlayerManager_Factory receives through its provider, has to come from how that provider
    // is bound.
    return new AuthenticateManager(authenticateApiProvider.get(), kioskRepositoryProvider.get(), navigatorProvider.get(), userPreferencesProvider.get(), appResourcesProvider.get());
  }

  public static AuthenticateManager_Factory create(Provider<AuthenticateApi> authenticateApiProvider,
      Provider<KioskRepository> kioskRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<AppResources> appResourcesProvider) {
    return new AuthenticateManager_Factory(authenticateApiProvider, kioskRepositoryProvider, navigatorProvider, userPreferencesProvider, appResourcesProvider);
  }
}
