/*
 * Binds the network interfaces to their implementations. ApiClient, BasicConfigWrapper and
 * UrlBuilderFactory are singletons per component.
 */
package com.taltatia.common.network;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class NetworkModule {

   @Provides
   NetworkConnector providesNetworkConnector(SimpleNetworkConnector networkConnector) {
      return networkConnector;
   }

   @Singleton
   @Provides
   ApiClient providesApiClient(ApiClientImpl apiClient) {
      return apiClient;
   }

   @Singleton
   @Provides
   BasicConfigWrapper providesBasicConfigWrapper(BasicConfigWrapperImpl basicConfigWrapper) {
      return basicConfigWrapper;
   }

   @Singleton
   @Provides
   UrlBuilderFactory providesUrlBuilderFactory(UrlBuilderFactoryImpl urlBuilderFactory) {
      return urlBuilderFactory;
   }
}
