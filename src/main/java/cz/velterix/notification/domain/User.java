package cz.velterix.notification.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean for a notification recipient. All fields start as null.
 */
public class User  implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 953198759260572555L;

    private Long id;
    
    private AddressPoint addressPoint;
    private String email;
    /**
     * Criteria is stored by reference, so changes made by the caller through the same object show
     * up here.
     */
    private Criteria criteria;
    /**
     * Uses java.util.Date, while Tender uses Calendar. Comparing it with Tender timestamps needs a
     * conversion such as Calendar.getTime().
     */
    private Date lastNotification;
    /**
     * The value is kept exactly as passed in. This class applies no hashing or encoding to it.
     */
    private String password;
    
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the addressPoint
	 */
	public AddressPoint getAddressPoint() {
		return addressPoint;
	}
	/**
	 * @param addressPoint the addressPoint to set
	 */
	public void setAddressPoint(AddressPoint addressPoint) {
		this.addressPoint = addressPoint;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return the criteria
	 */
	public Criteria getCriteria() {
		return criteria;
	}
	/**
	 * @param criteria the criteria to set
	 */
	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
	}
	/**
	 * @return the lastNotification
	 */
	public Date getLastNotification() {
		return lastNotification;
	}
	/**
	 * @param lastNotification the lastNotification to set
	 */
	public void setLastNotification(Date lastNotification) {
		this.lastNotification = lastNotification;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
}
