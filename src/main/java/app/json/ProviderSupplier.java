package app.json;

import com.renvotec.app.data.banner.model.firebase.FirebaseBannerAction;
import com.renvotec.app.data.banner.model.firebase.FirebaseBannerButtonType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplies one value per caseId. Cases 0 to 2 return serializers; every other id, like the empty
 * default listeners of ErrorViewHolder, yields Unit.
 */
public final class ProviderSupplier implements Function0 {
    public final int caseId;

    public ProviderSupplier(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return FirebaseBannerAction.Close.INSTANCE.serializer();
            case 1:
                return FirebaseBannerAction.ToSubscription.INSTANCE.serializer();
            case 2:
                return FirebaseBannerButtonType.Companion.serializer();
            case 3:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
