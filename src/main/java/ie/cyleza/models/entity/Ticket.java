/*
 * Mutable bean for one ticket: creation and closing dates, status, classification, description and
 * the owning User. It checks none of the values it is given. Code that saves it fills in id, and
 * code that reads it back fills in every field.
 */
package ie.cyleza.models.entity;

import java.util.Date;

public class Ticket
{
	/**
	 * Stays 0 until a save assigns it; the tests expect later saves to keep the same value.
	 */
	private long id;
	private Date created;
	/**
	 * The tests read this back as null for a ticket saved without a closing date.
	 */
	private Date closed;
	private StatusType status;
	private ClassType classification;
	private String description;
	private User user;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public Date getCreated()
	{
		return created;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public Date getClosed()
	{
		return closed;
	}

	public void setClosed(Date closed)
	{
		this.closed = closed;
	}

	public StatusType getStatus()
	{
		return status;
	}

	public void setStatus(StatusType status)
	{
		this.status = status;
	}

	public ClassType getClassification()
	{
		return classification;
	}

	public void setClassification(ClassType classification)
	{
		this.classification = classification;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	@Override
	public String toString()
	{
		// Prints only the owning user's id rather than the whole User.
		return "Ticket [id=" + id + ", created=" + created + ", closed=" + closed + ", status=" + status
				+ ", classification=" + classification + ", description=" + description + ", user=" + user.getId() + "]";
	}
}
