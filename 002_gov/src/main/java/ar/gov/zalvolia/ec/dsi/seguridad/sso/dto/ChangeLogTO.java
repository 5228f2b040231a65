/*
 * Fills a change-log transfer object from a JNDI Attributes set. For each of changenumber,
 * ibm-changeinitiatorsname, changetype and targetdn that is present, it casts the first value to
 * String and stores it. An absent attribute leaves its field unchanged.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.dto;

import javax.naming.directory.Attributes;

/**
 * TransferObject de ChangeLog
 */
public class ChangeLogTO
{
    private String changeInitiatorName;
    private String changeNumber;
    private String changeType;
    private String targetUserId;

    /**
     * Throws NullPointerException on null attributes, ClassCastException when a value is not a
     * String, and NamingException if reading a value fails.
     */
    public void setAttributes(Attributes attributes) throws Exception
    {
        if (attributes.get("changenumber") != null)
        {
            this.setChangeNumber((String) attributes.get("changenumber").get());
        }
        if (attributes.get("ibm-changeinitiatorsname") != null)
        {
            this.setChangeInitiatorName((String) attributes.get("ibm-changeinitiatorsname").get());
        }
        if (attributes.get("changetype") != null)
        {
            this.setChangeType((String) attributes.get("changetype").get());
        }
        if (attributes.get("targetdn") != null)
        {
            // The targetdn value is stored as is into targetUserId, without any parsing.
            this.setTargetUserId((String) attributes.get("targetdn").get());
        }
    }

    public String getChangeInitiatorName()
    {
        return changeInitiatorName;
    }

    public String getChangeNumber()
    {
        return changeNumber;
    }

    public String getChangeType()
    {
        return changeType;
    }

    public String getTargetUserId()
    {
        return targetUserId;
    }

    public void setChangeInitiatorName(String string)
    {
        changeInitiatorName = string;
    }

    public void setChangeNumber(String string)
    {
        changeNumber = string;
    }

    public void setChangeType(String string)
    {
        changeType = string;
    }

    public void setTargetUserId(String string)
    {
        targetUserId = string;
    }
}
