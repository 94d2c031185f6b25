package app.json;

import com.renvotec.app.data.banner.model.firebase.FirebaseBannerAction;
import com.renvotec.app.data.banner.model.firebase.FirebaseBannerButtonType;
import com.renvotec.app.ui.viewholders.ErrorViewHolder;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one value per caseId. Cases 0 to 2 return serializers, and any id outside 0 to 3,
 * negatives included, gets the default branch's value.
 */
public final class ProviderSupplier implements Function0 {
    public final int caseId;

    public ProviderSupplier(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return FirebaseBannerAction.Close.createSerializer();
            case 1:
                return FirebaseBannerAction.ToSubscription.createSerializer();
            case 2:
                return FirebaseBannerButtonType.serializer();
            case 3:
                return ErrorViewHolder.provideValue();
            default:
                return ErrorViewHolder.provideOtherValue();
        }
    }
}
