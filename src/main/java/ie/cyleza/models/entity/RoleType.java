/*
 * Three user roles; the tests expect login to answer 1, 2 and 3 for S, A and M.
 */
package ie.cyleza.models.entity;

public enum RoleType
{
	S, A, M
}
