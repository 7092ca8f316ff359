/*
 * Component factory whose kind selects what create builds. Kind 0 assembles a SyncRepository from
 * the container's context, app context, a MiscHelpers provider, the LabelFormatter set and the
 * executor bound to the stored qualifier. Any other kind passes the qualifier and container to
 * FirebaseMessagingRegistrar.a.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ProviderFactory implements InstanceFactory {
    public final int kind;
    public final QualifiedType factory;

    public ProviderFactory(QualifiedType qualifiedType, int i) {
        this.kind = i;
        this.factory = qualifiedType;
    }

    @Override
    public final Object create(InstanceContainer componentContainer) {
        switch (this.kind) {
            case 0:
                QualifiedType qualifiedType = this.factory;
                return new SyncRepository((Context) componentContainer.get(Context.class), ((AppContextProvider) componentContainer.get(AppContextProvider.class)).getAppContext(), componentContainer.getProvider(QualifiedType.of(MiscHelpers.class)), componentContainer.getSet(LabelFormatter.class), (Executor) componentContainer.getQualified(qualifiedType));
            default:
                return FirebaseMessagingRegistrar.a(this.factory, componentContainer);
        }
    }
}
