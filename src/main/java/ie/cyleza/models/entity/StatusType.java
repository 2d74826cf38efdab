/*
 * Ticket status; the tests treat O as opened and C as closed.
 */
package ie.cyleza.models.entity;

public enum StatusType
{
	O, C
}
