package com.renvotec.app.data.banner.repository

/**
 * Repository to access and work with banner.
 */
interface BannerRepository {

}
