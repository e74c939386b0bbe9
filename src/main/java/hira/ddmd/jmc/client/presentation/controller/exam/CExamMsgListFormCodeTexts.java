/*
 * Builds the error message for three exam indexes whose wording depends on the form code,
 * inserting the single item value into a template written as Unicode escapes. An index or form
 * code that is not listed yields an empty string.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

public class CExamMsgListFormCodeTexts extends CExamMsgListTwoItemTexts {

    /**
     * Builds the error message text for an exam index, depending on the form code.
     */
    public static String getErrText(int examIndex, int nFormCd, String itemStr)
    {
        String sTmp = "";
        // This overload is chosen over the (int, int, String, String) one inherited from
        // CExamMsgListTwoItemTexts because it takes one fewer argument.
        switch(examIndex)
        {
        case 549:
            // Form codes 20 and 21 choose the first template and every other code the second.
            // itemStr is trimmed, so it must not be null.
            if(nFormCd == 20 || nFormCd == 21)
                sTmp = "\uD2B9\uC815\uB0B4\uC5ED\uC5D0 \uAE30\uC7AC\uB41C \uC904\uBC88\uD638(" + itemStr.trim() + ")\uAC00 \uC870\uC81C\uD22C\uC57D\uB0B4\uC5ED\uC5D0 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4.";
            else
                sTmp = "\uD2B9\uC815\uB0B4\uC5ED\uC5D0 \uAE30\uC7AC\uB41C  \uC904\uBC88\uD638(" + itemStr.trim() + ")\uAC00 \uC9C4\uB8CC\uB0B4\uC5ED\uC5D0 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4.";
            break;

        case 553:
            // This case uses the same form-code split as 549: 20 or 21 against all others.
            if(nFormCd == 20 || nFormCd == 21)
                sTmp = "\uBC1C\uC0DD\uB2E8\uC704\uAD6C\uBD84\uC774 \uBA85\uC138\uC11C\uC778 \uACBD\uC6B0 \uC904\uBC88\uD638\uB294 \uACF5\uB780\uCC98\uB9AC\uD558\uC5EC\uC57C \uD569\uB2C8\uB2E4. \uBC1C\uC0DD \uC904\uBC88\uD638(" + itemStr.trim() + ")";
            else
                sTmp = "\uBC1C\uC0DD\uB2E8\uC704\uAD6C\uBD84\uC774 \uBA85\uC138\uC11C, \uCC98\uBC29\uB0B4\uC5ED\uC778 \uACBD\uC6B0 \uC904\uBC88\uD638\uB294 \uACF5\uB780\uCC98\uB9AC\uD558\uC5EC\uC57C \uD569\uB2C8\uB2E4. \uBC1C\uC0DD \uC904\uBC88\uD638(" + itemStr.trim() + ")";
            break;

        case 607:
            // Seven form codes (2, 4, 7, 9, 10, 12, 20) each select their own template around
            // itemStr, which is inserted untrimmed. Any other form code leaves the result empty.
            switch (nFormCd) {
                case 2:		sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uC758\uACFC\uC785\uC6D0) \uC9C4\uB8CC\uBD84";	break;
                case 4:		sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uCE58\uACFC\uC785\uC6D0) \uC9C4\uB8CC\uBD84";	break;
                case 7:		sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uBCF4\uAC74\uAE30\uAD00\uC785\uC6D0) \uC9C4\uB8CC\uBD84";	break;
                case 9:		sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uC815\uC2E0\uACFC\uB0AE\uBCD1\uB3D9) \uC9C4\uB8CC\uBD84";	break;
                case 10:	sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uC815\uC2E0\uACFC\uC785\uC6D0) \uC9C4\uB8CC\uBD84";	break;
                case 12:	sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uD55C\uBC29\uC785\uC6D0) \uC9C4\uB8CC\uBD84";	break;
                case 20:	sTmp = "\uC694\uC591\uAC1C\uC2DC\uC77C(" + itemStr + ")(\uC9C1\uC811\uC870\uC81C) \uC9C4\uB8CC\uBD84";	break;
            }
            break;
        }
        return sTmp;
    }
}
