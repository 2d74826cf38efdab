/*
 * Three classification values a Ticket stores; the tests use only H.
 */
package ie.cyleza.models.entity;

public enum ClassType
{
	H, M, L
}
