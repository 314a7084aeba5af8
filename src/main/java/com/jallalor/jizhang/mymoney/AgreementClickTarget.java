package com.jallalor.jizhang.mymoney;

/**
 * The link listener of one agreement link in the consent dialogs: which page it opens (1 user
 * agreement, 2 privacy policy, 3 children's policy; ColoredLinkSpan.onClick reads it) and the
 * flow whose activity and titles it uses.
 */
public class AgreementClickTarget implements ColoredLinkSpan.LinkClickListener {
    public final int agreementType;
    public final PermissionFlow flow;

    public AgreementClickTarget(int agreementType, PermissionFlow flow) {
        this.agreementType = agreementType;
        this.flow = flow;
    }
}
