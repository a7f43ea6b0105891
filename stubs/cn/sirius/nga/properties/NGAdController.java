package cn.sirius.nga.properties;

/**
 * Stand-in for the NGA ads SDK's controller of a loaded ad.
 */
public interface NGAdController {
}
