/*
 * Builds a ServiceComponent dependency graph from an application context that must be set first.
 * The graph wires shared scoped providers into a messenger, a voice player, a block manager and a
 * loader registry. It also builds an asset file loader from a given registry. The order of the
 * steps matters, because later objects read providers that earlier lines stored on the component.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

public final class ServiceGraphFactory implements kc2 {
    public Context ctx;

    /**
     * Throws IllegalStateException naming android.content.Context when ctx has not been set;
     * nothing is built in that case.
     */
    public ServiceComponent buildComponent() {
        Context appContext = this.ctx;
        if (appContext == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ServiceComponent activityComponent = new ServiceComponent();
        // Each shared provider is wrapped by ScopedProvider2.of before it is stored on the
        // component or passed on to other objects.
        activityComponent.appProvider = ScopedProvider2.of(CompatUtils.frameBuffer);
        ActivityHolder contextHolder = new ActivityHolder(appContext, 14);
        activityComponent.contextHolder = contextHolder;
        CompositeDelegate optionalFragmentProvider = new CompositeDelegate(contextHolder, 7);
        activityComponent.loaderProvider = ScopedProvider2.of(new AgoraConfig(24, contextHolder, optionalFragmentProvider, false));
        ActivityHolder contextProvider = activityComponent.contextHolder;
        activityComponent.loaderFactory = new TaggedAdapter(contextProvider, 21);
        ProviderLike resolve = ScopedProvider2.of(new RewardsCallbackHandler(contextProvider, 9));
        TaggedAdapter loaderFactory = activityComponent.loaderFactory;
        // cacheProvider combines the loader factory with the resolve provider and is reused in
        // many slots of the player, the block manager and the registry below.
        ProviderLike cacheProvider = ScopedProvider2.of(new ActionTask(loaderFactory, resolve, false));
        activityComponent.cacheProvider = cacheProvider;
        ConstantHolder constantHolder = new ConstantHolder(9);
        ActivityHolder contextProviderOverlay = activityComponent.contextHolder;
        SecureMessenger messenger = new SecureMessenger(false, contextProviderOverlay, cacheProvider, constantHolder);
        ProviderLike factoryProvider = activityComponent.appProvider;
        ProviderLike loaderProvider = activityComponent.loaderProvider;
        VoiceMessagePlayer player = new VoiceMessagePlayer(factoryProvider, loaderProvider, messenger, cacheProvider, cacheProvider, 2);
        // BlockManager is filled by field assignment rather than by a constructor, and three of
        // its fields receive the same cacheProvider.
        BlockManager blockManager = new BlockManager();
        blockManager.firestore = contextProviderOverlay;
        blockManager.blockedUids = loaderProvider;
        blockManager.blockedByUids = cacheProvider;
        blockManager.listeners = messenger;
        blockManager.blockedListener = factoryProvider;
        blockManager.blockedByListener = cacheProvider;
        blockManager.currentUid = cacheProvider;
        LoaderRegistry registry = new LoaderRegistry(factoryProvider, cacheProvider, messenger, cacheProvider);
        // The player, the block manager and the registry are not stored on the component; they are
        // reached only through the ResourceHolder exposed as registryProvider.
        activityComponent.registryProvider = ScopedProvider2.of(new ResourceHolder(player, blockManager, registry));
        return activityComponent;
    }

    @Override
    public ValueLookup t(LoaderRegistry factoryRegistry) {
        // Asks the registry for an Integer-to-AssetFileDescriptor loader and wraps it with the
        // context; buildComponent is the only method here that checks ctx.
        ValueLookup intToFd = factoryRegistry.buildLoader(Integer.class, AssetFileDescriptor.class);
        Context context = this.ctx;
        return new AssetFileLoader(context, intToFd);
    }
}
