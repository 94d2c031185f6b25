package com.renvotec.app.data.managers.billing.domain.model.revenuecat
