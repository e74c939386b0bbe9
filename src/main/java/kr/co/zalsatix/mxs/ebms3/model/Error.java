/*
 * Models one ebMS 3 Error signal entry and writes it out as a JDOM element. Four lookup tables
 * share the same index and supply the code, severity, short description and category, and the
 * index constructor copies one row of each into the fields. It also picks the origin from the
 * index range. Setters can override any property afterwards. toElement calls verify first, then
 * writes each optional attribute only when it is non-empty. getErrorCodeInt and getSeverityCode
 * turn the stored strings back into numbers.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms3.Eb3Constants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class Error extends XMLBase {

    public static final String ORIGIN_EBMS = "ebms";
    public static final String ORIGIN_SECURITY = "security";
    public static final String ORIGIN_RELIABLITY = "reliability";

    /**
     * These numbers match what getSeverityCode returns: 0 for "warning" and 1 for "failure".
     */
    public static final int SEVERITY_WARNING = 0;
    public static final int SEVERITY_FAILURE = 1;

    /**
     * Row i of this table, ERROR_CODE, SEVERITY and CATEGORY describe the same error, so all four
     * arrays must keep 16 entries in the same order; for example index 11 gives
     * "FailedAuthentication", "EBMS:0101", "failure" and "Processing".
     */
    public static final String[] SHORT_DESCRIPTION = {
            "ValueNotRecognized",
            "FeatureNotSupported",
            "ValueInconsistent",
            "Other failure",
            "ConnectionFailure",
            "EmptyMessagePartitionChannel",
            "MimeInconsistency",
            "FeatureNotSupported",
            "InvalidHeader",
            "ProcessingModeMismatch",
            "ExternalPayloadError",
            "FailedAuthentication",
            "FailedDecryption",
            "PolicyNoncompliance",
            "DysfunctionalReliability",
            "DeliveryFailure"
    };

    /**
     * getErrorCodeInt also searches this table, ignoring case, to recover an index from a code
     * string; "EBMS:0102" maps back to 12.
     */
    public static final String[] ERROR_CODE = {
            "EBMS:0001",
            "EBMS:0002",
            "EBMS:0003",
            "EBMS:0004",
            "EBMS:0005",
            "EBMS:0006",
            "EBMS:0007",
            "EBMS:0008",
            "EBMS:0009",
            "EBMS:0010",
            "EBMS:0011",
            "EBMS:0101",
            "EBMS:0102",
            "EBMS:0103",
            "EBMS:0201",
            "EBMS:0202"
    };

    /**
     * Only the lowercase values "warning" and "failure" are recognised by getSeverityCode; here
     * indices 1 and 5 are warnings and all others are failures.
     */
    public static final String[] SEVERITY = {
            "failure",
            "warning",
            "failure",
            "failure",
            "failure",
            "warning",
            "failure",
            "failure",
            "failure",
            "failure",
            "failure",
            "failure",
            "failure",
            "failure",
            "failure",
            "failure"
    };

    public static final String[] CATEGORY = {
            "Content",
            "Content",
            "Content",
            "Content",
            "Communication",
            "Communication",
            "Unpackaging",
            "Unpackaging",
            "Unpackaging",
            "Processing",
            "Content",
            "Processing",
            "Processing",
            "Processing",
            "Processing",
            "Communication"
    };

    /**
     * Attribute values are held as strings; toElement leaves out null or empty optional ones.
     */
    private String _origin;
    private String _category;
    private String _errorCode;
    private String _severity;
    private String _refToMessageInError;
    private String _shortDescription;
    /**
     * Written as a child element rather than an attribute; the description getters return "" when
     * it is absent.
     */
    private Description _description;
    private String _errorDetail;

    /**
     * Leaves errorCode and severity null, so toElement throws from verify until both are set.
     */
    public Error(Namespace ns)
    {
        super("Error", ns);
    }

    /**
     * @param errorCode index into ERROR_CODE
     */
    public Error(int errorCode)
    {
        // Uses the ebMS 3 namespace constant and then the same table lookup as the two-argument
        // form.
        this(MxsConstants.NS_EB3, errorCode);
    }

    /**
     * An index outside 0..15 throws ArrayIndexOutOfBoundsException at the first table lookup,
     * before any field is set.
     */
    public Error(Namespace ns, int errorCode)
    {
        this(ns);
        this._errorCode = ERROR_CODE[errorCode];
        this._severity = SEVERITY[errorCode];
        this._shortDescription = SHORT_DESCRIPTION[errorCode];
        this._category = CATEGORY[errorCode];

        // origin by error code index:
        //  0 ~ 10 : ebMS processor
        //  11 ~ 13: security module
        //  14 ~ 15: reliability module
        if (errorCode >= 0 && errorCode <= 10) {
            this._origin = ORIGIN_EBMS;
        }
        if (errorCode >= 11 && errorCode <= 13) {
            this._origin = ORIGIN_SECURITY;
        }
        if (errorCode == 14 || errorCode == 15) {
            this._origin = ORIGIN_RELIABLITY;
        }
    }

    /**
     * The code string is stored as given, while severity and category are indexes into the
     * Eb3Constants string tables. No short description or origin is set here, so toElement omits
     * those attributes unless a setter supplies them.
     */
    public Error(String errorCode, int severity, int category) {
        this(MxsConstants.NS_EB3);
        this._errorCode = errorCode;
        this._severity = Eb3Constants.ErrSeverityString[severity];
        this._category = Eb3Constants.ErrCategoryString[category];

    }

    /**
     * verify runs before any element is built. Because of that, errorCode and severity are written
     * without an emptiness check, since null or empty values have already raised SOAPException.
     */
    public Element toElement() throws SOAPException {
        this.verify();

        try {
            Element node = new Element("Error", this._ns);

            // @origin
            if (_origin != null && _origin.length() != 0) {
                node.setAttribute("origin", _origin);
            }

            // @category
            if (_category != null && _category.length() != 0) {
                node.setAttribute("category", _category);
            }

            // @errorCode
            node.setAttribute("errorCode", _errorCode);

            // @severity
            node.setAttribute("severity", _severity);

            // @refToMessageInError
            if (_refToMessageInError != null && _refToMessageInError.length() != 0) {
                node.setAttribute("refToMessageInError", _refToMessageInError);
            }

            // @shortDescription
            if (_shortDescription != null && _shortDescription.length() != 0) {
                node.setAttribute("shortDescription", _shortDescription);
            }

            // Description
            if (_description != null) {
                node.addContent(_description.toElement());
            }

            // ErrorDetail
            Element eErrorDetail = new Element("ErrorDetail", this._ns);

            // The ErrorDetail child is appended on every call, carrying _errorDetail as its text.
            eErrorDetail.addContent(this._errorDetail);
            node.addContent(eErrorDetail);

            return node;
        } catch (IllegalNameException e) {
            // The JDOM naming error is rethrown as SOAPException, so callers only handle one
            // exception type.
            throw new SOAPException(e.getMessage());
        }
    }

    public String getCategory() {
        return this._category;
    }

    public String getDescription() {
        // Returns "" rather than null when no description is set, and so does getDescriptionLang.
        return this._description == null ? "" : this._description.getContent();
    }

    public String getDescriptionLang() {
        return this._description == null ? "" : this._description.getXmlLang();
    }

    public String getErrorCode() {
        return this._errorCode;
    }

    /**
     * Does a linear scan of ERROR_CODE that ignores case, so "ebms:0102" returns 12; a null or
     * unknown code returns -1.
     */
    public int getErrorCodeInt() {
        if (_errorCode != null) {
            for (int i = 0; i < ERROR_CODE.length; i++) {
                if (ERROR_CODE[i].equalsIgnoreCase(_errorCode)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public String getErrorDetail() {
        return this._errorDetail;
    }

    public String getOrigin() {
        return this._origin;
    }

    public String getRefToMessageInError() {
        return this._refToMessageInError;
    }

    public String getSeverity() {
        return this._severity;
    }

    /**
     * Unlike getErrorCodeInt, this compares case-sensitively, so "Failure" yields -1 just like
     * null or any other text.
     */
    public int getSeverityCode() {
        if (_severity == null) {
            return -1;
        }
        if (_severity.equals("failure")) {
            return 1;
        }
        if (_severity.equals("warning")) {
            return 0;
        }
        return -1;
    }

    public String getShortDescription() {
        return this._shortDescription;
    }

    public void setCategory(String category) {
        this._category = category;
    }

    public void setDescription(Description description) {
        this._description = description;
    }

    /**
     * Builds a new Description in this element's namespace and replaces any earlier one, including
     * its language.
     */
    public void setDescription(String description) {
        _description = new Description(_ns);
        _description.setContent(description);
    }

    public void setErrorCode(String errorCode) {
        this._errorCode = errorCode;
    }

    public void setErrorDetail(String errorDetail) {
        this._errorDetail = errorDetail;
    }

    public void setOrigin(String origin) {
        this._origin = origin;
    }

    public void setRefToMessageInError(String refToMessageInError) {
        this._refToMessageInError = refToMessageInError;
    }

    public void setSeverity(String severity) {
        this._severity = severity;
    }

    public void setShortDescription(String shortDescription) {
        this._shortDescription = shortDescription;
    }

    /**
     * Only errorCode and severity are required; origin, category, reference, short description and
     * description are all optional.
     */
    public void verify() throws SOAPException {
        if (_errorCode == null || _errorCode.length() == 0) {
            throw new SOAPException("Property: @errorCode is required");
        }

        if (_severity == null || _severity.length() == 0) {
            throw new SOAPException("Property: @severity is required");
        }
    }
}
