/*
 * Holds the cards response as plain nullable value classes with no logic of their own. It covers a
 * student card with personal details, a barcode, study programmes and an internship, plus a
 * wrapper around the library cards. Every field is nullable, so readers must handle any part being
 * absent.
 */
package com.velsazo.mijnstucommapp.models.user

/** The user's cards as the backend sends them: the student card and the library cards. */
data class Cards(
    val statusCode: Int?,
    val studentCard: StudentCard?,
    val libraryCards: LibraryCards?
)

data class StudentCard(
    val givenName: String?,
    val surname: String?,
    val studentNumber: String?,
    val dateOfBirth: String?,
    val photo: String?,
    val emailAddress: String?,
    val telephoneNumber: String?,
    val disclaimer: String?,
    val studentBarcode: Barcode?,
    val studyProgramme: List<StudentCardStudyProgram>?,
    val internship: Internship?
)

/**
 * A student can have several of these, one per entry in studyProgramme.
 */
data class StudentCardStudyProgram(
    val name: String?,
    val code: String?,
    val validFrom: String?,
    val validTo: String?,
    val level: String?,
    val collegeYear: String?,
    val endDateStudy: String?,
    val academicAdvisor: String?,
    val cohort: String?,
    val learningTrack: String?,
    val location: String?,
    val faculty: String?,
    val extra: List<StudentCardExtra>?,
    val logo: StudentCardLogo?,
    val subscriptionType: String?,
    val examType: String?
)

/**
 * A title and value pair attached to a study programme through its extra list.
 */
data class StudentCardExtra(val title: String?, val value: String?)

/** type "url" (data is an image URL) or "base64" (data is the image itself). */
data class StudentCardLogo(val type: String?, val data: String?)

/**
 * The same type serves the student card and each library card.
 */
data class Barcode(val type: String?, val value: String?)

data class Internship(
    val company: String?,
    val residence: String?,
    val telephoneNumber: String?,
    val emailAddress: String?
)

/**
 * The list sits inside an object of its own, so it is read as libraryCards.libraryCards.
 */
data class LibraryCards(val libraryCards: List<LibraryCard>?)

data class LibraryCard(val borrowerId: String?, val barcode: Barcode?)
