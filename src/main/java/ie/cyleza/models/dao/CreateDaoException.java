/*
 * Unchecked exception wrapping a message and its underlying cause.
 */
package ie.cyleza.models.dao;

public class CreateDaoException extends RuntimeException
{
	public CreateDaoException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
