/*
 * Refreshes the certificate status shown by a DetailDialog when its action fires. It first sets
 * the shared static refreshRequested flag. If the thumbprint helper value equals the subject DN
 * helper value, it only checks the certificate's validity dates, shows valid or invalid in the
 * status label, and stops there unless Messages.controlFlag is set. Otherwise it runs a
 * RevocationChecker over the owner's OCSP and LDAP URLs and stores the result on the owner. It
 * swaps the icon when the result is missing or not the valid status, then writes the result to
 * both the status label and the status field. Any exception is reported through Alerts.error.
 */
package com.soltato.gui;

import com.soltato.log.Alerts;
import com.soltato.listeners.support.CertStatusHelper;
import com.soltato.listeners.support.ResourceNames;
import com.soltato.listeners.support.RevocationChecker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;

class RefreshAction implements ActionListener {
    final DetailDialog owner;

    RefreshAction(DetailDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
    	// controlFlag is read once at the start, so every branch below sees the same value for
    	// this run.
    	boolean controlFlag = Messages.controlFlag;
        DetailDialog.refreshRequested = true;
        String flag;

        try {

            if (CertStatusHelper.getThumbprint(DetailDialog.getCertificate(owner))
                    .equals(CertStatusHelper.getSubjectDn(DetailDialog.getCertificate(owner)))) {
                try {
                    // checkValidity throws for a certificate outside its validity period, which is
                    // how the invalid branch is reached.
                    DetailDialog.getCertificate(owner).checkValidity();
                    flag = Messages.statusValid;
                } catch (Exception e) {
                    flag = Messages.statusInvalid;
                    // invalidDetected is static on DetailDialog, so once set it is visible to
                    // every dialog instance, not just this owner.
                    DetailDialog.invalidDetected = true;
                }

                DetailDialog.getStatusLabel(owner).setText(Messages.statusPrefix + flag);
                if (!controlFlag) {
                    return;
                }
            }

            RevocationChecker revoke = new RevocationChecker();
            // Both URL lists come from the owner's same distribution-point object and are passed
            // unchanged to the checker.
            ArrayList ocspUrl = DetailDialog.getDistributionPoints(owner).getOcspUrls();
            ArrayList ldapUrl = DetailDialog.getDistributionPoints(owner).getLdapUrls();

            DetailDialog.setRevocationStatus(owner, revoke.checkRevocation(ocspUrl, ldapUrl, DetailDialog.getCertificate(owner)));
            // The labeled block lets a null result, when controlFlag is clear, skip the comparison
            // with the valid status below.
            statusCheck: {
                if (DetailDialog.getRevocationStatus(owner) == null) {
                    // The icon path is chosen from the certificate by ResourceNames, not from the
                    // status string.
                    DetailDialog.getIconLabel(owner).setIcon(new ImageIcon(getClass().getResource(
                            ResourceNames.getIconPath(DetailDialog.getCertificate(owner)))));
                    DetailDialog.invalidDetected = true;
                    if (!controlFlag) {
                        break statusCheck;
                    }
                }
                if (!DetailDialog.getRevocationStatus(owner).equals(Messages.statusValid)) {
                    DetailDialog.getIconLabel(owner).setIcon(new ImageIcon(getClass().getResource(
                                    ResourceNames.getIconPath(DetailDialog.getCertificate(owner)))));
                    DetailDialog.invalidDetected = true;
                }
            }
            // When a null status reaches here, string concatenation shows it as "null" after the
            // prefix.
            DetailDialog.getStatusLabel(owner).setText(Messages.statusPrefix + DetailDialog.getRevocationStatus(owner));
            DetailDialog.getStatusField(owner).setText(DetailDialog.getRevocationStatus(owner));
        } catch (Exception e) {
            // Failures from the helpers or the revocation check are shown with this listener as
            // the source, and the labels keep whatever text they had before the failure.
            Alerts.error(this, e.getMessage());
        }
    }
}
