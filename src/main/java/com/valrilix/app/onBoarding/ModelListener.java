/*
 * An empty callback type for the onboarding model; OnBoardingModelImpl stores one but calls
 * nothing on it.
 */
package com.valrilix.app.onBoarding;

interface ModelListener {
}
