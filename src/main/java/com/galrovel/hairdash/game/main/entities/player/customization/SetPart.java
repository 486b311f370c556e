/*
 * Set part that pairs its customization data with a SkinComponent view. Copies and getView hand
 * out new components built from the same animation source, and equality compares IDs only.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

public class SetPart extends BaseCustomizationElement {

    private final SkinComponent view;

    public static SetPart copy(SetPart copy) {
        // The copied view restarts at IDLE, while the owned and seen flags are copied as they are.
        return new SetPart(SkinComponent.copy(copy.view), copy.getPartType(), copy.getSetData(),
                copy.isOwned(), copy.isSeen());
    }

    SetPart(SkinComponent newView, CharacterCustomizationData.CharmingParts part, SetData retrieveData, boolean isOwned, boolean isSeen) {
        super(part, retrieveData, isOwned, isSeen);
        view = newView;
    }

    @Override
    String getNameSuffix() {
        return getPartType().getTypeAsName();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;

        if (!(rhs instanceof SetPart))
            return false;

        SetPart rightHand = (SetPart) rhs;
        return (getID().equals(rightHand.getID()));
    }

    /**
     * Each call returns a new component, so animating one caller's view leaves the stored view
     * untouched.
     */
    public SkinComponent getView() {
        return SkinComponent.copy(view);
    }

    @Override
    public String toString() {
        return "SetPart(" + getPartType().getTypeAsName() + ", " + getRarity().toString() + ", " + getName() + ", " + view.toString() + ")";
    }
}
